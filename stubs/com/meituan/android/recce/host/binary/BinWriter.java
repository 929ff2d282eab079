// Stand-in for the Recce host's BinWriter: strings written as a 4-byte big-endian length and their
// UTF-8 bytes, the format the host reads its start data in.
package com.meituan.android.recce.host.binary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class BinWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void putString(String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        try {
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] asBytes() {
        return bytes.toByteArray();
    }
}
