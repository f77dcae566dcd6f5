package com.dorvarex.velsanor.im

/**
 * value is the number that stands for each entry. The send methods in IIMChatService take chatFrom
 * as a raw Int, and its default 0 matches no entry here. Numbering is not contiguous: 22 is
 * unused, so mapping a number back to an entry must allow for no match.
 */
enum class ChatFrom(val value: Int) {
    SESSION(1),//call from session
    PUSH(2),//call from session push
    PROFILE(3),//call from profile card
    DYNAMIC(4),//call from dynamic detail
    ROOM(5),//call from room
    ROOM_DIALOG(6),//call from room dialog
    VIDEO_CHAT(7),//call from mic chat
    SPECIAL_FATE(8),//call from special fate
    HOME(9),//call from home dialog
    RECENT_VISITORS(10),//call from recent visitors
    NEARBY(11),//call from nearby
    SHORT_VIDEO_LIST(12),//call from short video list card
    SHORT_VIDEO_PLAY(13),//call from short video play card
    VIDEO_CHAT_END_RECOMMEND(14),//call from video chat end recommend
    ONLINE_NOTICE(15),//call from online notice
    CALL_RECORD(16),//call from call record
    UNRESPONSE(17),//call from unresponse
    NOT_REPLY_DIALOG(18),//call from not reply dialog
    INNER_NOTIFY_DIALOG(19),//call from inner notify dialog
    EXCLUSIVE_RECOMMEND(20),//call from exclusive recommend
    EXCLUSIVE_RECOMMEND_DONE(21),//call from exclusive recommend done
    FAMILY_USER_CARD_DIALOG(23),//call from family user card dialog
    FAMILY_INVITE(24),//call from family invite dialog
    NEXT_UNREAD_TEXT_CLICK(25),//call from next unread text click
    NEXT_UNREAD_GIFT_CLICK(26),//call from next unread gift click
    INTIMATE(27),//call from intimate list
    GUARD(28),// call from guard and be guarded list
    /**
     * 29 is also unused, the gap just before this entry.
     */
    PARTNER(30), // call from partner list
    ATTENTION(31), // call from my attention list
    FANS(32), // call from my fans list
    FRIENDS(33), // call from my friends list
    FRIEND_ACCOST_ALTERNATE(34), //call from hi and today's friends alternate recommendation
}
