/*
 * Serializable chat-group member holding an id, a nickname and an avatar address.
 */
package com.lorvero.live.model;

import java.io.Serializable;

/**群组成员model
 */

public class GroupMemberModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id_from_hx;
    public String member_nickname;
    public String member_headicon;
    /**
     * This is the only constructor and it needs all three values, because there is no no-argument
     * form.
     */
    public GroupMemberModel(String id_from_hx, String member_nickname,
                            String member_headicon) {
        super();
        this.id_from_hx = id_from_hx;
        this.member_nickname = member_nickname;
        this.member_headicon = member_headicon;
    }
    @Override
    public String toString() {
        // Fields are concatenated with no separator between one value and the next label.
        return "GroupMemberModel [id_from_hx=" + id_from_hx + "member_nickname=" + member_nickname
                + "member_headicon=" + member_headicon +"]";
    }
}
