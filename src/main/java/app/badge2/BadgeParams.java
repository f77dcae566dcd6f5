/*
 * Carries a badge anchor and an integer offset as public fields, each with a matching getter.
 */
package app.badge2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class BadgeParams {
    public BadgeAnchor anchor;
    public int offset;

    public int getOffset() {
        return offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

}
