/*
 * Gson type token that keeps the generic type List<FamilyMemberBean>, so a JSON array can be
 * parsed into that list.
 */
package com.norvino.voicegroup.chat.ui

import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.bean.FamilyMemberBean

class FamilyMemberListTypeToken : TypeToken<List<FamilyMemberBean>>()
