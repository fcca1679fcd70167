// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): utils.imageloader.ImageLoader: getInstance(context), displayImage(uri,
// imageView), for a resource id (plain number or drawable://name), a file path or file:// uri.
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

public class ImageLoader {
    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) instance = new ImageLoader(context);
            }
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (uri == null) throw new IOException("no image uri");
        if (uri.matches("\\d+")) {
            imageView.setImageResource(Integer.parseInt(uri));
            return;
        }
        if (uri.startsWith("drawable://")) {
            int id = context.getResources().getIdentifier(uri.substring("drawable://".length()), "drawable", context.getPackageName());
            if (id == 0) throw new IOException("no drawable " + uri);
            imageView.setImageResource(id);
            return;
        }
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("cannot read image " + uri);
        imageView.setImageBitmap(bitmap);
    }
}
