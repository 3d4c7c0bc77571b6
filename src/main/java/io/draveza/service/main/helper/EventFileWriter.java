package io.draveza.service.main.helper;

import io.draveza.json.JsonEncoder;
import io.draveza.service.main.model.ActionEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

public class EventFileWriter implements Serializable {

    private File file;
    private BufferedWriter writer = null;

    public EventFileWriter(File f) {
        this.file = f;
    }

    public File getFile() {
        return this.file;
    }

    public void writeEvent(final ActionEvent e) throws IOException {
        try {
            synchronized (this) {
                if (e.isSkipped()) return;
                if (writer == null) {
                    if (this.file.exists())
                        writer = new BufferedWriter(new FileWriter(this.file, true));
                    else
                        writer = new BufferedWriter(new FileWriter(this.file));
                }


                writer.write(JsonEncoder.encode(e));
                writer.write("\n");
                writer.flush();

                if (e.getType() == 4097) {
                    writer.close();
                    writer = null;
                }
            }
        } catch (Exception e1) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
            }
            if (e1 instanceof IOException) throw (IOException) e1;
            throw new IOException(e1);
        }
    }
}
