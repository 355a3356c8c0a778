// Stand-in for the Easemob chat SDK 2.x: EMContactManager. The contact list of the logged-in user and
// the friend requests sent from it are kept in EMLocalStore (memory of this device); a request becomes
// a contact when the other side accepts it (EMChatManager.acceptInvitation).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        String owner = EMChatManager.getInstance().requireUser();
        synchronized (EMLocalStore.class) {
            return new ArrayList<String>(EMLocalStore.contactsOf(owner));
        }
    }

    public void addContact(String toAddUsername, String reason) throws EaseMobException {
        String owner = EMChatManager.getInstance().requireUser();
        synchronized (EMLocalStore.class) {
            EMLocalStore.requestsOf(owner).put(toAddUsername, reason);
        }
    }
}
