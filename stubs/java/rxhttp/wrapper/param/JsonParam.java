// Stand-in for RxHttp's rxhttp.wrapper.param.JsonParam (not served by any registry here): a request's
// URL and method, and the JSON body subclasses build; the network layer reads all three to send it.
package rxhttp.wrapper.param;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class JsonParam {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final Method method;

    public JsonParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Abstract here; RxHttp's JsonParam builds the body from added pairs.
     */
    public abstract RequestBody getRequestBody();
}
