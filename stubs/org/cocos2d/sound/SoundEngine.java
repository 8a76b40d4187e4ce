// Stand-in for the cocos2d-android engine, which no registry serves: PlayView declares a field of
// this type and calls nothing on it.
package org.cocos2d.sound;

public class SoundEngine {
}
