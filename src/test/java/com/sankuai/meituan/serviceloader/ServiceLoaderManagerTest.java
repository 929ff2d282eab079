/*
 * Checks ServiceLoaderManager after init with the application and an error sink. Loading
 * ReccePlugin under the key RecceOfflinePlugin gives one new instance per call. Loading with a
 * null key gives every registration this build can make and reports the others to the sink. An
 * unknown key gives an empty list.
 */
package com.sankuai.meituan.serviceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.offline.RecceOfflinePlugin;
import com.meituan.android.recce.reporter.StatisticsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoaderManagerTest {

    @Test
    public void loadsNewInstancesOfRegisteredImplementationsInTheBuild() {
        final List<Throwable> errors = new ArrayList<>();
        // errors::add is the sink; it must stay empty for the keyed loads and afterwards accounts
        // for registrations the null-key load could not make.
        ServiceLoaderManager.init(RuntimeEnvironment.getApplication(), errors::add);

        List<ReccePlugin> first = ServiceLoaderManager.loadServices(ReccePlugin.class, "RecceOfflinePlugin");
        List<ReccePlugin> second = ServiceLoaderManager.loadServices(ReccePlugin.class, "RecceOfflinePlugin");
        assertEquals(1, first.size());
        assertTrue(first.get(0) instanceof RecceOfflinePlugin);
        // Two calls with the same key give distinct objects, so loadServices constructs on each
        // call instead of returning a kept instance.
        assertNotSame(first.get(0), second.get(0));
        assertTrue(errors.isEmpty());

        // all registrations of the service: the ones in the build are made, the others reported
        List<ReccePlugin> all = ServiceLoaderManager.loadServices(ReccePlugin.class, null);
        int made = 0;
        for (ReccePlugin plugin : all) {
            if (plugin instanceof RecceOfflinePlugin || plugin instanceof StatisticsPlugin) {
                made++;
            }
        }
        assertEquals(2, made);
        // Every registration found for the interface ends up either loaded or in errors: for
        // example four registrations with three made means one error.
        assertEquals(ServiceLoaderManager.findImplementations(ReccePlugin.class.getName(), null).size(),
                all.size() + errors.size());
        assertTrue(ServiceLoaderManager.loadServices(ReccePlugin.class, "NoSuchPlugin").isEmpty());
    }
}
