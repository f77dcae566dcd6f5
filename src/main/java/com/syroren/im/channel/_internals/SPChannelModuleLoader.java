/*
 * Registers an IDFactory extension that converts between ChannelId objects and strings of the form
 * "channel_<identity>/region_<region>". initModule performs the registration, while deInitModule
 * and getServices do nothing beyond returning an empty map. makeId accepts a string only when the
 * whole string matches the pattern, and returns null otherwise. makeType and makeString return
 * null for any id that is not a ChannelId, which leaves other id kinds to other handling.
 */
package com.syroren.im.channel._internals;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.IDType;
import com.syroren.im.model.id.Identifiable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SPChannelModuleLoader implements ServiceProvider.ModuleLoader {

    @Override
    public void initModule() {
        // The only setup the module performs; it adds no services.
        registerIdentifiableExtension();
    }

    private static final String ID_PREFIX = "channel_";
    private static final String REGION_PREFIX = "region_";

    @Override
    public void deInitModule() {
    }

    @Override
    public Map<Class, ServiceProvider.Service> getServices() {
        return new HashMap<>();
    }

    public static void registerIdentifiableExtension() {
        IDFactory.registerExtension(new IDFactory.Extension()
        {
            @Override
            public Identifiable makeId(String idString) {
                // channel idString 格式：channel_(ident)/region_(regionId)
                String format = String.format(Locale.US, "^%s([-a-zA-Z0-9_]{1,64})/%s(\\w+)$",
                        ID_PREFIX, REGION_PREFIX);
                // The regex demands an identity of 1 to 64 characters from letters, digits, '-'
                // and '_', and a region of word characters. Neither part can contain '/'. Example:
                // "channel_room-1/region_cn" matches; "channel_a/b/region_cn" does not.
                if (idString.matches(format)) {
                    String[] values = idString.split("/");
                    if (values.length != 2) {
                        Log.error(TAG, LogBuilder.create("IDFactory.Extension")
                                .msg("Channel")
                                .put("format error", "idString: " + idString));
                        return null;
                    }
                    String identity = values[0];
                    String region = values[1];
                    // Strips the prefixes. Example: "channel_room-1/region_cn" gives identity
                    // "room-1" and region "cn".
                    return new ChannelId(identity.substring(ID_PREFIX.length()),
                            region.substring(REGION_PREFIX.length()));
                }
                return null;
            }

            @Override
            public IDType makeType(Identifiable id) {
                if (id instanceof ChannelId) {
                    return IDType.CHANNEL_ID;
                }

                return null;
            }

            @Override
            public String makeString(Identifiable id) {
                if (id instanceof ChannelId) {
                    ChannelId channelId = (ChannelId) id;
                    // Builds the string format makeId parses. The output parses back only when the
                    // identity and region satisfy the regex above.
                    return String.format(Locale.US, "%s%s/%s%s", ID_PREFIX, channelId.getIdentity(),
                            REGION_PREFIX, channelId.getRegion());
                }

                return null;
            }
        });
    }

    private static final String TAG = "SPChannelModuleLoader";
}
