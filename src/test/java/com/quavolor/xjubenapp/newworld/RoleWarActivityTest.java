/*
 * Starts the role-war screen under Robolectric with nothing seeded and checks that setup leaves it
 * open instead of finishing at once.
 */
package com.quavolor.xjubenapp.newworld;

import static org.junit.Assert.assertFalse;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RoleWarActivityTest extends AppTestBase {

    @Test
    public void opensItsEmptyPage() {
        RoleWarActivity activity = Robolectric.buildActivity(RoleWarActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
