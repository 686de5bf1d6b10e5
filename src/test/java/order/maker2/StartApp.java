package order.maker2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The README's start command (not a test, it asserts nothing): launches main as Android does,
 * waits for its first layout and writes the screen to target/screen.png and the texts of its
 * views to target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        main m = new AppDriver().startApp();
        View root = m.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        if (AppDriver.dialog() != null) {
            View d = AppDriver.dialog().getWindow().getDecorView();
            Canvas c = new Canvas(b);
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("buildDirectory") + "/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter w = new PrintWriter(System.getProperty("buildDirectory") + "/screen.txt")) {
            w.println(AppDriver.texts(root));
            if (AppDriver.dialog() != null)
                w.println("dialog: " + AppDriver.dialogText());
        }
    }
}
