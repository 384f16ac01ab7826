// Stand-in for Audience Network's Ad: the ad object its listeners receive.
package com.facebook.ads;

public interface Ad {
}
