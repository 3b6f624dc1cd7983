package oauth.sdk.core;

import cn.beltavex.okexouth_lib.OAuthManger;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the OAuth server.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    /**
     * A set lowest bit in mask means baseUrl was not given: the current OAuthManger base URL is
     * used, read at each call.
     */
    public static Object resolve(ServiceRegistry registry, KClass<?> service, String baseUrl, int mask) {
        if ((mask & 1) != 0) {
            baseUrl = OAuthManger.INSTANCE.getBaseUrl();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(JvmClassMappingKt.getJavaClass(service));
    }
}
