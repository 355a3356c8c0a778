// Stand-in for ShareSDK: Platform, a share target as the share callbacks name it.
package cn.sharesdk.framework;

public abstract class Platform {
}
