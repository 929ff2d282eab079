/*
 * After the consent start, walks every service type and registration key known to
 * ServiceLoaderManager. It loads each key whose type and implementation classes are present and
 * concrete, and expects exactly one instance of both. A fixed list of keys must end up among the
 * resolved ones, so a skip cannot hide them.
 */
package com.sankuai.youxuan.services;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sankuai.youxuan.ShellTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The service loader's registrations, as the started program has it set up. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrationsTest {

    /**
     * Returns null for a name not on the class path, letting the loop skip that entry instead of
     * failing.
     */
    private static Class<?> inBuild(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void everyRegistrationNamingAClassInTheBuildResolvesToIt() throws Exception {
        ShellTestSupport.startWithConsent();
        List<String> resolved = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> service : ServiceLoaderManager.getAllImplementations().entrySet()) {
            Class<?> type = inBuild(service.getKey());
            for (Map.Entry<String, String> registration : service.getValue().entrySet()) {
                Class<?> impl = inBuild(registration.getValue());
                if (type == null || impl == null || impl.isInterface() || java.lang.reflect.Modifier.isAbstract(impl.getModifiers())) {
                    // not in the build, or a declaration the app implements (e.g. the MSI API interfaces)
                    continue;
                }
                List<?> made = ServiceLoaderManager.loadServices(type, registration.getKey());
                // The key is the assertion message, so a failure names the registration.
                assertEquals(registration.getKey(), 1, made.size());
                assertTrue(registration.getKey(), impl.isInstance(made.get(0)) && type.isInstance(made.get(0)));
                resolved.add(registration.getKey());
            }
        }
        // Each of these keys must have passed the loop's check rather than been skipped.
        for (String key : new String[]{"yx_ep_login", "msi_init", "msi_impl_default_business_account", "msi_impl_default_sso", "image", "sound", "mlive.liveNetFlowInfoReport",
                "RecceOfflinePlugin", "StatisticsPlugin"}) {
            assertTrue(key + " resolves", resolved.contains(key));
        }
    }
}
