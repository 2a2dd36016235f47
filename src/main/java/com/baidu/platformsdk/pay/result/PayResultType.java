/*
 * Outcome kinds; MainActivity maps codes only to success, cancel or fail.
 */
package com.baidu.platformsdk.pay.result;

public enum PayResultType {
    success, fail, cancel, notSupport, submit
}
