package com.lannoren.appmakerstorenative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.gadgets.qrcode.QrcodeContentFragment;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayItemFragment;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayMainFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.BackendStandIn;

/**
 * Starts the app in its host here, Robolectric: the launcher, then the QR code screen, the
 * take-away list, an item (adding it to the cart) and the cart, each saved under target/screens/.
 * Run by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The backend starts first, so the server URL property is set before any activity is built
        // or any request is made.
        BackendStandIn backend = TestHost.startBackend();
        TestHost.bindSpiceService();
        // The provider rows go in before the launcher is created, so screens that read the
        // provider find data.
        TestHost.loadSampleData();

        // setup() takes the activity through create, start and resume, so its views exist when it
        // is saved.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "launcher");

        // Gadget 30 with parent 1 opens the QR code screen; the wait ends once the image view has
        // a drawable.
        final Activity qrCode = open(main, QrcodeContentFragment.class.getCanonicalName(),
                GadgetParamBundle.newBundle(30, 1));
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return ((ImageView) qrCode.findViewById(R.id.imageViewQrCodeContentFragment)).getDrawable() != null;
            }
        });
        save(qrCode, "qrcode");

        // Gadget 10 with parent 0 opens the top level of the take-away list, which counts as
        // loaded once the list has a child view.
        final Activity list = open(main, TakeAwayMainFragment.class.getCanonicalName(),
                GadgetParamBundle.newBundle(10, 0));
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return ((ListView) list.findViewById(android.R.id.list)).getChildCount() > 0;
            }
        });
        save(list, "take_away_list");

        final Activity item = open(main, TakeAwayItemFragment.class.getCanonicalName(),
                GadgetParamBundle.newBundle(10, 101));
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                // getText returns a CharSequence, so contentEquals is used to compare it with the
                // expected title.
                return "Margherita".contentEquals(((TextView) item.findViewById(android.R.id.text1)).getText());
            }
        });
        // The count badge becoming visible is the sign that the add-to-cart click was handled.
        item.findViewById(R.id.take_away_add_cart).performClick();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return item.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE;
            }
        });
        save(item, "take_away_item");

        item.findViewById(R.id.ivBucket).performClick();
        // Clicking the bucket only records the started intent on the shadow; the cart activity is
        // then built from that intent by hand.
        final Activity cart = Robolectric.buildActivity(GadgetActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return ((TextView) cart.findViewById(R.id.cart_total)).length() > 0;
            }
        });
        save(cart, "take_away_cart");
        backend.stop();
    }

    private static Activity open(Activity from, String fragment, android.os.Bundle args) {
        GadgetActivity.start(from, fragment, args);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent popped from the shadow is the one GadgetActivity.start just recorded, so the
        // built activity carries that fragment name and its arguments.
        Activity activity = Robolectric.buildActivity(GadgetActivity.class, intent).setup().get();
        // A condition that is always true makes idleUntil idle the main looper once and return.
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return true;
            }
        });
        return activity;
    }

    private static void save(Activity activity, String name) throws IOException {
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return true;
            }
        });
        View decor = activity.getWindow().getDecorView();
        // The window size comes from the w360dp-h640dp qualifier, and NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens the first
        // time.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
