// Stand-in for RxHttp's rxhttp.wrapper.param.Method (not served by any registry here): the HTTP
// methods a param is sent with.
package rxhttp.wrapper.param;

public enum Method {
    /**
     * Only POST here; RxHttp's Method also has GET.
     */
    POST
}
