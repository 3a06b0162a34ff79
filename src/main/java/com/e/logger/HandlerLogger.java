/*
 * Hands log messages to a Handler instead of writing them directly: log packs the priority and
 * text into a Message and drops the tag. FileLogHandler is one such Handler; on its looper's
 * thread it appends each message's text to a rolling set of logs_N.csv files in one directory. It
 * keeps writing to the last file of the unbroken run from logs_0.csv until that file reaches
 * maxFileSize bytes, then starts the next index.
 */
package com.e.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HandlerLogger implements Logger {
    @NonNull
    private final Handler handler;
    
    static class FileLogHandler extends Handler {
        @NonNull
        private final String logDir;
        private final int maxFileSize;
    
        FileLogHandler(@NonNull Looper looper, @NonNull String logDir, int maxFileSize) {
            super(Utils.checkNotNull(looper));
            this.logDir = Utils.checkNotNull(logDir);
    
            this.maxFileSize = maxFileSize;
        }
    
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The text arrives as msg.obj, where log puts it; the priority in msg.what is not used
            // here.
            String logMsg = (String) msg.obj;
            
            FileWriter fileWriter = null;
            // The target file is looked up again for every message, so a file that reached the
            // limit on the previous write is left behind on this one.
            File logFile = nextLogFile(logDir, "logs");
            try {
                fileWriter = new FileWriter(logFile, true);
                writeLine(fileWriter, logMsg);
    
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // fileWriter is still null when opening the file failed, leaving nothing to close.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ie) {
                        // nothing
                    }
                }
            }
        }
    
        private void writeLine(@NonNull FileWriter fileWriter, @NonNull String logMsg) throws IOException {
            Utils.checkNotNull(fileWriter);
            Utils.checkNotNull(logMsg);
            // No newline is added, so each message must carry its own line ending to keep one
            // entry per line.
            fileWriter.append(logMsg);
        }
    
        // Returns the last existing log file while it is below the size limit, otherwise the next free file name
        private File nextLogFile(@NonNull String logDir, @NonNull String logName) {
            Utils.checkNotNull(logDir);
            Utils.checkNotNull(logName);
    
            File dirFile = new File(logDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
    
            File lastFile = null;
            int index = 0;
            File file = new File(dirFile, String.format("%s_%s.csv", logName, index));
            // Walks logs_0.csv, logs_1.csv and so on until an index is missing. With 0 and 1
            // present, lastFile is logs_1.csv and file is logs_2.csv.
            while (file.exists()) {
                index++;
                lastFile = file;
                file = new File(dirFile, String.format("%s_%s.csv", logName, index));
            }
    
            // When logs_0.csv does not exist, lastFile is null and logs_0.csv is returned; with
            // maxFileSize 1000 and logs_1.csv already 1000 bytes long, logs_2.csv is returned.
            if (lastFile != null && lastFile.length() < maxFileSize) {
                return lastFile;
            }
    
            return file;
        }
    }

    public HandlerLogger(@NonNull Handler handler) {
        this.handler = Utils.checkNotNull(handler);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        Utils.checkNotNull(msg);
        handler.sendMessage(handler.obtainMessage(priority, msg));
    }
}
