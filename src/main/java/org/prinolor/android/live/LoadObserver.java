/*
 * Decodes load-state strings posted to LiveData and passes them to a LoadInterface: the first '@'
 * field picks the callback, the second is a numeric code, and the rest is an optional message.
 */
package org.prinolor.android.live;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

public class LoadObserver implements Observer<String> {

    LoadInterface loadInterface;

    public LoadObserver(LoadInterface loadInterface){
        this.loadInterface = loadInterface;
    }

    @Override
    public void onChanged(String mString) {
        if(!TextUtils.isEmpty(mString)){
            // Format: "state@code[@message]"
            String StrArray[] = mString.split("@", 3);
            if (StrArray!=null){
                // A non-numeric state or code throws NumberFormatException; states other than -2,
                // -3 and -4 are ignored.
                int code = Integer.parseInt(StrArray[0]);
                if(-2 == code){
                    int errCode = Integer.parseInt(StrArray[1]);
                    if(StrArray.length > 2){
                        loadInterface.showError(errCode , StrArray[2]);
                    }else{
                        // When there is no message field, the error falls back to a fixed default
                        // text.
                        loadInterface.showError(errCode , "操作失败");
                    }
                } else if(-3 == code){
                    loadInterface.showLoading();
                } else if(-4 == code){
                    int succCode = Integer.parseInt(StrArray[1]);
                    if(StrArray.length > 2){
                        loadInterface.showSuccess(succCode, StrArray[2]);
                    }else{
                        loadInterface.showSuccess(succCode, "");
                    }
                }
            }
        }
    }
}
