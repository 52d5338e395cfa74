package com.jalnono.eccore.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The room of two users has one id whoever starts the chat: the lower user id first, compared as numbers. */
public class FirebaseChatManagerTest {

    @Test
    public void roomIdIsTheSameFromEitherSide() {
        FirebaseChatManager manager = FirebaseChatManager.getInstance();
        assertEquals("2-3", manager.getRoomId("2", "3"));
        assertEquals("2-3", manager.getRoomId("3", "2"));
        // as text "12" would sort before "7"
        assertEquals("7-12", manager.getRoomId("12", "7"));
        assertEquals("7-12", manager.getRoomId("7", "12"));
    }
}
