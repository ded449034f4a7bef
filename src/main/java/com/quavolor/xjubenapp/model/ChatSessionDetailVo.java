/*
 * Pairs a ChatSession with a ChatSessionExt for one response. The setters store the references as
 * given, and nothing checks that the two objects carry the same sid.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

public class ChatSessionDetailVo extends IdentityComparable {
   private ChatSession chatSession;

   private ChatSessionExt chatSessionExt;

public ChatSession getChatSession() {
	return chatSession;
}

public ChatSessionExt getChatSessionExt() {
	return chatSessionExt;
}

public void setChatSession(ChatSession chatSession) {
	this.chatSession = chatSession;
}

public void setChatSessionExt(ChatSessionExt chatSessionExt) {
	this.chatSessionExt = chatSessionExt;
}

   
}
