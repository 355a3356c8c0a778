// Stand-in for the Easemob chat SDK 2.x: MessageBody, the base of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
