package tw.com.cysanex.utilities;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * Writes text to memory with the platform default encoding, as FileWriter does to a file, and
 * hands it on as a stream without a temporary file.
 */
public class MemoryWriter {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(buffer));

    public void write(String str) throws IOException {
        writer.write(str);
    }

    /**
     * Flushing first moves text still held by the BufferedWriter into the buffer. The stream is a
     * snapshot, so later writes are not in it.
     */
    public InputStream toInputStream() throws IOException {
        writer.flush();
        return new ByteArrayInputStream(buffer.toByteArray());
    }
}
