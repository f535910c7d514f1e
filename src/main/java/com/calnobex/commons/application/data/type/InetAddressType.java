/*
 * Stores an InetAddress field value as the address's text and parses it back with
 * InetAddress.getByName, without going through ValueTypeJson.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;
import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

public class InetAddressType extends ElementalType<InetAddress> {

    private static final String description = "";

    public static final InetAddressType TYPE = new InetAddressType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(InetAddress value) throws IOException {
        // Only the numeric address is kept, so a host name the value carried is not there after
        // reading it back.
        return value == null ? null : value.getHostAddress();
    }

    /**
     * Null and empty strings read as null; a text that is a host name rather than a literal
     * address is resolved by a lookup, which can fail with UnknownHostException.
     */
    @Override
    public InetAddress deserialize(String str) throws IOException {
        // a literal address is parsed without a lookup
        return str == null || str.isEmpty() ? null : InetAddress.getByName(str);
    }

    public Class<InetAddress> getFieldClass() {
        return InetAddress.class;
    }
}
