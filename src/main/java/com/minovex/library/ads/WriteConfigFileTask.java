/*
 * Writes the config text, encoded as UTF-8, into the app-private file named by getConfigFileName,
 * replacing any earlier content. saveConfigMap runs it on the thread pool after a newer server
 * config arrives. Any failure is only logged, and loadConfig keeps using whatever file or default
 * it finds.
 */
package com.minovex.library.ads;

import android.content.Context;

import com.log.core.Logger;

import java.io.FileOutputStream;

final class WriteConfigFileTask implements Runnable {

    private final String fileContent;

    private WriteConfigFileTask(String fileContent) {
        this.fileContent = fileContent;
    }

    public static Runnable create(String fileContent) {
        return new WriteConfigFileTask(fileContent);
    }

    @Override public void run() {
        try (FileOutputStream stream = AdsManager.getContext().openFileOutput(AdsManager.getInstance().getConfigFileName(), Context.MODE_PRIVATE)) {
            stream.write(fileContent.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.error("ads", "firebase config received exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
