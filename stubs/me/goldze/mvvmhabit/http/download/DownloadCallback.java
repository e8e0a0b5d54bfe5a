// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * A download's hooks, driven by the repository: onStart, then saveFile (which reports onProgress on
 * the main thread), then onSuccess and onFinish; on failure onError.
 */
public abstract class DownloadCallback<T> {
    private final String destDir;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public void onStart() {
    }

    public abstract void onProgress(long current, long total);

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);

    public void onFinish() {
    }

    /** Streams body to destDir/fileName, posting onProgress(current, total) to the main thread. */
    public File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        final long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                final long done = current;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(done, total);
                    }
                });
            }
        }
        return file;
    }
}
