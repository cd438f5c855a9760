/*
 * Sends a caller-supplied string unchanged as a POST body tagged with the JSON media type,
 * overriding the parent's request body.
 */
package rxhttp.wrapper.param;

import android.text.TextUtils;

import okhttp3.RequestBody;

public class PostBodyParam extends JsonParam {

    protected String stringParams;


    public PostBodyParam(String url, String stringParams) {
        super(url, Method.POST);
        this.stringParams = stringParams;
    }

    @Override
    public RequestBody getRequestBody() {
        // A null string becomes "" and is stored back, so an empty body is sent instead of passing
        // null.
        if (TextUtils.isEmpty(stringParams)) stringParams = "";
        return RequestBody.create(MEDIA_TYPE_JSON, stringParams);
    }


}
