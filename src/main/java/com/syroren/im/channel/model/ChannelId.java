/*
 * Identifies a channel by an identity string plus a region, where a null region falls back first
 * to RequestTracker.currentTag and then to "cn". Equality and hashCode use both fields, but getId
 * hashes only the identity with Djb2Hash. So two ids that differ only in region share one numeric
 * id yet are unequal.
 */
package com.syroren.im.channel.model;

import androidx.annotation.NonNull;

import com.syroren.im._internals.utility.Djb2Hash;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im.model.id.Identifiable;

import java.util.regex.Pattern;

public class ChannelId extends Identifiable {

    private final String identity;

    private final String region;

    /**
     * The region is fixed once, in the order: argument, current tracker tag, then "cn". Later
     * changes to RequestTracker.currentTag do not affect ids already built.
     */
    public ChannelId(@NonNull String identity, @NonNull String region) {
        this.identity = identity;
        if (region != null) {
            this.region = region;
        } else if (RequestTracker.currentTag != null) {
            this.region = RequestTracker.currentTag;
        } else {
            this.region = "cn";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChannelId channelId = (ChannelId) o;

        if (identity != null ? !identity.equals(channelId.identity) : channelId.identity != null) {
            return false;
        }
        return region != null ? region.equals(channelId.region) : channelId.region == null;
    }

    @Override
    public long getId() {
        // A null identity yields id 0 rather than reaching Djb2Hash.
        if (identity == null) {
            return 0;
        }

        return Djb2Hash.hash(identity);
    }

    @Override
    public int hashCode() {
        int result = identity != null ? identity.hashCode() : 0;
        result = 31 * result + (region != null ? region.hashCode() : 0);
        return result;
    }

    @Override
    public boolean valid() {
        // The identity must be 1 to 64 characters drawn from letters, digits, hyphen and
        // underscore. For example, "room_01" passes, while "" or "a b" fail; the region is not
        // checked.
        return identity != null && Pattern.matches("^[-a-zA-Z0-9_]{1,64}$", identity);
    }

    public String getIdentity() {
        return identity;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return "ChannelId{" +
                "identity='" + identity + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
