// Stand-in for com.facebook.ads.Ad of Facebook Audience Network, which no registry serves.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
