// Stand-in for the Easemob chat SDK 2.x: the in-memory store that replaces its chat server and local
// database. Contacts, friend requests, group members and conversations of every user who logs in on
// this device, kept for the life of the process. Not part of the SDK's API.
package com.easemob.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class EMLocalStore {
    // owner -> contacts
    static final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    // requester -> (requested user -> reason)
    static final Map<String, Map<String, String>> requests = new HashMap<String, Map<String, String>>();
    // group id -> members
    static final Map<String, Set<String>> groupMembers = new HashMap<String, Set<String>>();
    // owner -> (peer -> conversation)
    static final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

    static synchronized void clear() {
        contacts.clear();
        requests.clear();
        groupMembers.clear();
        conversations.clear();
    }

    static Set<String> contactsOf(String owner) {
        Set<String> set = contacts.get(owner);
        if (set == null) {
            set = new LinkedHashSet<String>();
            contacts.put(owner, set);
        }
        return set;
    }

    static Map<String, String> requestsOf(String requester) {
        Map<String, String> map = requests.get(requester);
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            requests.put(requester, map);
        }
        return map;
    }

    static Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, map);
        }
        return map;
    }
}
