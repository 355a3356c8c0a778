// Stand-in for the Easemob chat SDK 2.x: EMGroupManager. Group members are kept in EMLocalStore
// (memory of this device); there is no group server to fetch from.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The groups are already held in memory: there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups of this device are the server's groups: only the login is checked. */
    public void getGroupsFromServer() throws EaseMobException {
        EMChatManager.getInstance().requireUser();
    }

    public void acceptApplication(String username, String groupId) throws EaseMobException {
        EMChatManager.getInstance().requireUser();
        synchronized (EMLocalStore.class) {
            Set<String> members = EMLocalStore.groupMembers.get(groupId);
            if (members == null) {
                members = new LinkedHashSet<String>();
                EMLocalStore.groupMembers.put(groupId, members);
            }
            members.add(username);
        }
    }
}
