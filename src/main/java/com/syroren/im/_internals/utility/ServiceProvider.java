/*
 * A registry of services keyed by class, filled once from the module loaders that ReflectionExt
 * finds. getService triggers loading when the map is empty, then looks up by assignability or by
 * exact key. openServices opens services one at a time in ascending serviceSort order, each
 * waiting for the previous one's success callback. If one fails, those already opened are closed
 * in reverse; closeServices closes every service in descending order. Opening stops with a failure
 * once the SDK is closing or the completion's request is no longer the current one.
 */
package com.syroren.im._internals.utility;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceProvider {

    public interface Service {
        void initService();

        int serviceSort();

        void openService(@NonNull RequestCompletion completion);

        void closeService();
    }

    public interface ModuleLoader {
        void initModule();

        Map<Class, Service> getServices();

        void deInitModule();
    }

    public static boolean initialized;
    public static final Set<ModuleLoader> moduleLoaders = new HashSet<>();
    public static final HashMap<Class, Service> services = new HashMap<>();

    /**
     * Each class is instantiated with its no-arg constructor and its module is initialised. Then
     * each service is registered and initialised right after registering. A later loader that
     * registers the same key replaces the earlier service. An exception ends the loop, leaving the
     * loaders before it registered.
     */
    public static void initModuleLoaders(Set<Class<?>> moduleLoaderClasses) throws IllegalAccessException, InstantiationException {
        for (Class<?> originClass : moduleLoaderClasses) {
            ModuleLoader moduleLoader = (ModuleLoader) originClass.newInstance();
            moduleLoader.initModule();
            moduleLoaders.add(moduleLoader);
            for (Map.Entry<Class, Service> entry : moduleLoader.getServices().entrySet()) {
                registerService(entry.getKey(), entry.getValue());
                entry.getValue().initService();
            }
        }
    }

    public static void registerService(Class<?> providerClass, Service service) {
        services.put(providerClass, service);
    }

    public static <Interface> Interface getService(Class<Interface> providerClass) {
        if (providerClass == null) {
            Log.error("ServiceProvider", LogBuilder.from("get").with("Exception", "null"));
            return null;
        }
        // Loading sets initialized even if nothing was registered, so an empty map triggers
        // loading only once.
        if (services.isEmpty()) {
            loadServicesIfNeeded("com.syroren.im");
        }
        // 优先尝试匹配接口
        for (Map.Entry<Class, Service> entry : services.entrySet()) {
            if (providerClass.isAssignableFrom(entry.getKey())) {
                return (Interface) entry.getValue();
            }
        }

        //匹配具体实现
        Service service = services.get(providerClass);
        if (service == null) {
            Log.error("ServiceProvider", LogBuilder.from("get").with("Service Not Found:", providerClass.getName()));
        }
        return  (Interface) service;
    }

    public static List<Service> getSortedServices() {
        List<Service> serviceList = new ArrayList<>(services.values());
        for (Service service : serviceList) {
            service.serviceSort();
        }
        // Subtracting the sort values gives ascending order: 1 against 3 yields -2, so 1 comes
        // first. Collections.sort is stable, so services with equal values keep HashMap iteration
        // order.
        Collections.sort(serviceList, new Comparator<Service>() {
            @Override
            public int compare(Service service, Service t1) {
                return service.serviceSort() - t1.serviceSort();
            }
        });
        return serviceList;
    }

    /**
     * Synchronized so that concurrent first calls load only once. initialized is set even when
     * loading threw, so a failed load is not retried.
     */
    public static synchronized void loadServicesIfNeeded(String packageName) {
        if (initialized) {
            return;
        }
        Set<Class<?>> classes =
                ReflectionExt.loadClasses(packageName, Object.class, new ReflectionExt.Filter() {
                    @Override
                    public boolean shouldAccept(String clsName) {
                        // Keeps names whose simple name starts with "SP" and ends with
                        // "ModuleLoader", such as "SPCoreModuleLoader".
                        String simpleName = clsName.substring(clsName.lastIndexOf(".") + 1);
                        return simpleName.startsWith("SP") && simpleName.endsWith("ModuleLoader");
                    }
                });
        try {
            initModuleLoaders(classes);
        } catch (Exception e) {
            Log.error("ServiceProvider", LogBuilder.from("loadServicesIfNeeded").with("Fail loading services" + e.getLocalizedMessage()));
        }
        initialized = true;
    }

    public static String joinServiceNames(List<Service> services) {
        List<String> classNames = new ArrayList<>();
        for (Service service : services) {
            classNames.add(service.getClass().getSimpleName());
        }
        return TextUtils.join(", ", classNames);
    }

    public static void openServices(final RequestCompletion completion) {
        List<Service> list = getSortedServices();
        Log.debug("ServiceProvider", LogBuilder.from("openServices").with(joinServiceNames(list)));
        openServicesInOrder(list, 0, completion);
    }

    public static void closeServices() {
        List<Service> list = getSortedServices();
        Log.debug("ServiceProvider", LogBuilder.from("closeServices").with(joinServiceNames(list)));
        // Reversing makes the highest serviceSort close first, the opposite of open order.
        Collections.reverse(list);
        for (Service service : list) {
            service.closeService();
            Log.debug("ServiceProvider", LogBuilder.from("closeService").with(service.getClass().getSimpleName()));
        }
    }


    public static void openServicesInOrder(final List<Service> services,
                                         final int index,
                                         final RequestCompletion completion) {
        // Checked before every step, so a logout or a newer request that arrives between two
        // services' callbacks stops the chain.
        if (isClosing() || !RequestTracker.isCurrentRequest(completion.getRequestId())) {
            final LogBuilder logBuilder = LogBuilder.from("login1").with("Terminal by logout")
                    .with("state", HMR.getState());
            RequestId currentRequestId = RequestTracker.currentRequestId;
            Log.debug("ServiceProvider", logBuilder
                    .with("currentContext", currentRequestId == null ? 0L : currentRequestId.getId())
                    .with("requestId", completion.getRequestId().getId()));

            CompletionUtils.invokeFailure(completion, new com.syroren.im.Error(ErrorEnum.BAD_USER_ERROR, "Terminal by logout"));
            return;
        }

        // Reaching index == size means every service opened; an empty list succeeds at once.
        if (index >= services.size()) {
            CompletionUtils.invokeSuccess(completion);
            return;
        }

        final Service service = services.get(index);
        // Each service gets a fresh completion carrying the same request id, so the check at the
        // next step still compares against the original request.
        service.openService(new RequestCompletion(completion.getRequestId()).setOnSuccess(new OnSuccess() {
            @Override
            public void onSuccess() {
                Log.info("ServiceProvider", String.format("openService | Success - %s", service.getClass().getSimpleName()));
                openServicesFrom(services, index + 1, completion);
            }
        }).setOnFailure(new OnFailure() {
            @Override
            public void onFailure(@NonNull com.syroren.im.Error error) {
                Log.error("ServiceProvider", LogBuilder.from("openService").withFormat("Failed - %s, error: %s", service.getClass().getSimpleName(), error));

                // 回滚：逆序关闭已经打开的服务
                for (int rollBackIndex = index - 1; rollBackIndex >= 0; rollBackIndex--) {
                    services.get(rollBackIndex).closeService();
                    Log.debug("ServiceProvider", LogBuilder.from("[rollback]closeService").with(services.get(rollBackIndex).getClass().getSimpleName()));
                }
                CompletionUtils.invokeFailure(completion, error);
            }
        }));
    }

    public static void openServicesFrom(List list, int i, RequestCompletion requestCompletion) {
        openServicesInOrder(list, i, requestCompletion);
    }

    //判断当前sdk是否已经关闭
    public static boolean isClosing() {
        return HMR.getState() == HMR.State.Closing || HMR.getState() == HMR.State.Closed;
    }

}
