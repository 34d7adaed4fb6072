// Stands in for the iFlytek speech service's module type, which the init callback names.
package com.iflytek.speech;

public interface ISpeechModule {
}
