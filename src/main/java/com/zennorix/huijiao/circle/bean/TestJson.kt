/*
 * Hard-coded sample JSON payloads for the circle screens, held as compile-time string constants.
 * Each constant is built only from concatenated literals, so the compiler folds it into one
 * string. The embedded newlines and indentation are plain JSON whitespace, so each string parses
 * the same as its compact form. mCircleInfo follows CircleInfo's keys and mCircleMembersInfo
 * follows CircleMemberListBean's top-level shape. Nothing in this object reads or parses the
 * strings itself.
 */
package com.zennorix.huijiao.circle.bean

/**
 * 圈子测试数据
 */
object TestJson{
    /**
     * A JSON object whose only key, moments, holds an array of three plain strings rather than
     * objects, so a list built from it has exactly three text entries.
     */
    const val mNoticeInfo = "{\n" +
            "            \"moments\": [\n" +
            "                \"麦克在十分钟前加入了圈子1\",\n" +
            "                \"麦克在十分钟前加入了圈子2\",\n" +
            "                \"麦克在十分钟前加入了圈子3\"\n" +
            "            ]\n" +
            "        }"

    /**
     * Uses the same keys and values as the sample in CircleInfo's comment, plus avatar.
     * newAddPersonNums, ownerNickname and title are absent, so those CircleInfo fields keep their
     * 0 or null defaults when the object is filled by matching keys to fields. ownerUserId and
     * groupId are whole numbers that fit the Long fields.
     */
    const val mCircleInfo = "{\n" +
            "            \"ownerSex\":0,\n" +
            "            \"groupName\":\"雨落无痕天若有晴\",\n" +
            "            \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "            \"ownerUserId\":17795817,\n" +
            "            \"femaleNum\":34,\n" +
            "            \"totalNum\":39,\n" +
            "            \"announcement\":\"圈子公告\",\n" +
            "            \"todayRank\":1,\n" +
            "            \"todayNew\":2,\n" +
            "            \"totalRank\":12,\n" +
            "            \"hasAddGroup\":1,\n" +
            "            \"groupId\":123,\n" +
            "            \"malePrice\":123,\n" +
            "            \"femalePrice\":0\n" +
            "        }"

    /**
     * Holds six quality-user objects followed by lastPage 1. Each entry has avatar, age, introMe,
     * city, nickname, a two-string tags array, userId and isLike. The key order differs between
     * entries, which JSON objects ignore. The entries differ only in the nickname's trailing
     * digit, 0 to 5, and in isLike, which runs 1, 1, 0, 1, 0, 1, giving four set and two unset.
     * All six share one userId, so anything keyed on userId would merge them into a single entry.
     */
    const val mQualityUsersInfo = "{\n" +
            "            \"qualityUsers\": [\n" +
            "                 {\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男0\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"userId\":17797366,\n" +
            "                    \"isLike\":1\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男1\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"userId\":17797366,\n" +
            "                    \"isLike\":1\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男2\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"isLike\":0,\n" +
            "                    \"userId\":17797366\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男3\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"userId\":17797366,\n" +
            "                    \"isLike\":1\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男4\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"userId\":17797366,\n" +
            "                    \"isLike\":0\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"age\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男5\",\n" +
            "                    \"tags\": [\n" +
            "                        \"会做饭\",\n" +
            "                        \"唱歌好听\"\n" +
            "                    ],\n" +
            "                    \"userId\":17797366,\n" +
            "                    \"isLike\":1\n" +
            "                }\n" +
            "            ],\n" +
            "            \"lastPage\":1\n" +
            "        }"

    /**
     * Follows CircleMemberListBean's shape: an owner object, a members array of two objects, and
     * lastPage 1. The owner carries userId and isHost 1 but no isLike or inRoom. The members carry
     * totalNum, isLike and inRoom but no userId or isHost, so they cannot be told apart by userId.
     * The two members differ only in introMe.
     */
    const val mCircleMembersInfo = "{\n" +
            "            \"owner\": {\n" +
            "                \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                \"introMe\":\"有缘来相见，一起修\",\n" +
            "                \"city\":\"杭州\",\n" +
            "                \"nickname\":\"渣男\",\n" +
            "                \"age\":1,\n" +
            "                \"sex\":0,\n" +
            "                \"userId\":17797368,\n" +
            "                \"isHost\":1,\n" +
            "                \"roomId\":12312\n" +
            "            },\n" +
            "            \"members\": [\n" +
            "                 {\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"totalNum\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男\",\n" +
            "                    \"isLike\":1,\n" +
            "                    \"age\":12,\n" +
            "                    \"sex\":1,\n" +
            "                    \"inRoom\":1,\n" +
            "                    \"roomId\":123123\n" +
            "                }\n" +
            "                 ,{\n" +
            "                    \"avatar\":\"https://img.avatars.example/avatar.jpg-small\",\n" +
            "                    \"totalNum\":20,\n" +
            "                    \"introMe\":\"有缘来相见，一起修1\",\n" +
            "                    \"city\":\"杭州\",\n" +
            "                    \"nickname\":\"渣男\",\n" +
            "                    \"isLike\":1,\n" +
            "                    \"age\":12,\n" +
            "                    \"sex\":1,\n" +
            "                    \"inRoom\":1,\n" +
            "                    \"roomId\":123123\n" +
            "                }\n" +
            "            ],\n" +
            "            \"lastPage\":1\n" +
            "        }"
}
