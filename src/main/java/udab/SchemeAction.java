/*
 * Turns the semicolon-separated rule string under the JSON key "name" into SchemeAction objects.
 * Each holds the raw rule, the result of a.a for it, and the quoted arguments inside its
 * parentheses. Segments that give a.None are dropped, and a null object or an empty string yields
 * an empty list. executeTid hands the second and third arguments of one action to u1a43 from the
 * tid package.
 */
package udab;

import android.text.TextUtils;

import app.context.ContextHolder;

import com.alipay.sdk.protocol.a;
import com.alipay.sdk.tid.u1a43;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchemeAction {

    public a actionType;
    public String ruleText;
    public String[] args;

    public SchemeAction(String rule, a type) {
        ruleText = rule;
        actionType = type;
    }

    public static List<SchemeAction> parseActions(JSONObject json) {
        List<SchemeAction> list = new ArrayList<>();
        if (json == null) return list;
        SchemeAction action;
        String[] actions = splitRules(json.optString("name", ""));
        if (actions == null) return list;
        for (int i = 0; i < actions.length; i++) {
            a type = a.a(actions[i]);
            if (type != a.None) {
                action = new SchemeAction(actions[i], type);
                action.args = parseArgs(actions[i]);
                list.add(action);
            }
        }

        return list;
    }

    public static String[] parseArgs(String rule) {

        List<String> args = new ArrayList<>();

        // Uses the first '(' and the last ')', so nested parentheses stay in the argument text;
        // null comes back when either is missing or they are out of order.
        int brackets_1 = rule.indexOf('(');
        int brackets_2 = rule.lastIndexOf(')');

        if (brackets_1 != -1 && brackets_2 != -1 && brackets_2 > brackets_1) {
            String str = rule.substring(brackets_1 + 1, brackets_2);
            // The text 'x', 'y' splits into 'x and y', and stripping the quotes leaves x and y;
            // the -1 limit keeps empty trailing pieces.
            String[] actions = str.split("\' *, *\'", -1);
            for (String s : actions) {
                s = s.trim().replaceAll("'", "");
                s = s.replaceAll("\"", "");
                args.add(s);
            }

            return args.toArray(new String[0]);
        }

        return null;
    }

    public static String[] splitRules(String actions) {
        return !TextUtils.isEmpty(actions) ? actions.split(";") : null;
    }

    public String[] getArgs() {
        return args;
    }

    public a getActionType() {
        return actionType;
    }

    public static void executeTid(SchemeAction action) {
        String[] args = action.getArgs();
        // Acts only on three-argument actions whose first argument is tid, and both remaining
        // arguments must be non-empty.
        if (args.length != 3) {
            return;
        }

        if (TextUtils.equals("tid", args[0])) {
            u1a43 tidManager = u1a43.ᝂ(ContextHolder.getInstance().getContext());
            if(!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                tidManager.ᄑ(args[1], args[2]);
            }
        }
    }
}
