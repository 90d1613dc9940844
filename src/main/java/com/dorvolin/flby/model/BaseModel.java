/*
 * Contract for a cancellable task that reports its outcome either as response data or as an error.
 */
package com.dorvolin.flby.model;

import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.app.network.entity.response.ResponseData;

public interface BaseModel {

    void executeTask();

    boolean cancelTask();

    void onOpSuccess(ResponseData responseDatas);

    void onOpFail(Error error);

}
