/*
 * Code-check reply with no fields of its own beyond what ResponseData provides.
 */
package com.dorvolin.flby.entity.response;

import com.dorvolin.flby.app.network.entity.response.ResponseData;

/**
 * @Description: 找回密码校验验证码结果
 */
public class CheckCodeResponseData extends ResponseData {

    public CheckCodeResponseData(String response) {
        super(response);
    }
}
