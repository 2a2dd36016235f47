/*
 * Ad kinds; MainActivity uses them for interstitial, video and feed.
 */
package com.games.gp.sdks.ad.models;

public enum PushType {
    AD, Video, InformationFlow
}
