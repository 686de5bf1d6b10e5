package order.maker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void firstStartShowsLogin() {
        AppDriver app = new AppDriver();
        main m = app.startApp();
        System.out.println("TEXTS " + AppDriver.texts(m.getWindow().getDecorView()));
        System.out.println("DIALOG " + AppDriver.dialogText());
    }
}
