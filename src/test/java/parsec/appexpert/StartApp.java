package parsec.appexpert;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

import parsec.appexpert.activity.MainActivity;

/**
 * The start command's example: it does the host's part. It starts the stand-in server, launches the launcher
 * activity under Robolectric, lets it reach its main screen, saves a screenshot under target/ and prints which
 * activity shows. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch();
        Activity shown = AppHost.mainScreen(main);
        assertNotNull("the launcher embeds its main screen", shown);
        View v = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 320), Math.max(v.getHeight(), 480), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Main screen: " + shown.getClass().getName() + "; screenshot: target/start.png");
    }
}
