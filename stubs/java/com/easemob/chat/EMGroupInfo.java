// Stand-in for the Easemob chat SDK 2.x: EMGroupInfo, a group's id and name as a group list shows them.
package com.easemob.chat;

public class EMGroupInfo {
    private final String groupId;
    private final String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
