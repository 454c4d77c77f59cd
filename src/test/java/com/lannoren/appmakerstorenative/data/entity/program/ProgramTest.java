/*
 * Checks that Program keeps its fields through a Parcel write and read, including its nested
 * Image, its list of Step, its nullable Long ids and its list of Long ids. It also checks that
 * Gson fills the camelCase fields from snake_case JSON keys.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;
import com.lannoren.appmakerstorenative.data.entity.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    @Test
    public void programSurvivesAParcelRoundTrip() {
        Program program = new Program();
        program.id = 7;
        program.title = "Loyalty";
        program.position = 2;
        program.photo = new Image();
        program.photo.android_480 = "http://img.example/480.png";
        program.photo.original = "http://img.example/o.png";
        Step step = new Step();
        step.id = 3;
        step.title = "Buy a coffee";
        program.steps = Arrays.asList(step);
        program.updated_at = 1500000000L;
        program.participationId = 12L;
        program.subgadgetIds = Arrays.asList(4L, 5L);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(program, 0);
        // Reading starts at the current position, so the position is reset to 0 before
        // readParcelable.
        parcel.setDataPosition(0);
        // Program's class loader lets the reader load the class named in the parcel.
        Program copy = parcel.readParcelable(Program.class.getClassLoader());
        parcel.recycle();

        assertEquals("Loyalty", copy.title);
        assertEquals(2, copy.position);
        assertEquals("http://img.example/480.png", copy.photo.android_480);
        assertEquals("http://img.example/o.png", copy.photo.original);
        assertEquals("Buy a coffee", copy.steps.get(0).title);
        assertEquals(1500000000L, copy.updated_at);
        assertEquals(Long.valueOf(12), copy.participationId);
        assertEquals(Arrays.asList(4L, 5L), copy.subgadgetIds);
        // attachedGadgetId was never set, so it has to come back as null rather than as a default
        // number.
        assertNull(copy.attachedGadgetId);
    }

    @Test
    public void gsonReadsTheServersSnakeCaseNames() {
        // A plain Gson uses field names as written, so the snake_case mapping has to come from
        // Program's own declarations; whole-number JSON values end up as Long objects.
        Program program = new Gson().fromJson("{\"id\": 7, \"participation_id\": 12,"
                + " \"sub_gadget_ids\": [4, 5], \"attached_gadget_id\": 9}", Program.class);
        assertEquals(Long.valueOf(12), program.participationId);
        assertEquals(Arrays.asList(4L, 5L), program.subgadgetIds);
        assertEquals(Long.valueOf(9), program.attachedGadgetId);
    }
}
