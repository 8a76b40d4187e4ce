// Stand-in for the cocos2d-android engine, which no registry serves: loads each asset image once
// per name, from the assets of the director's Activity.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache s_Cache;

	private final HashMap<String, CCTexture2D> m_Textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (s_Cache == null)
			s_Cache = new CCTextureCache();
		return s_Cache;
	}

	public CCTexture2D addImage(String fileName) {
		CCTexture2D tex = m_Textures.get(fileName);
		if (tex != null)
			return tex;
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
			tex = new CCTexture2D();
			tex.initWithImage(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("missing image " + fileName, e);
		}
		m_Textures.put(fileName, tex);
		return tex;
	}

	public void removeTexture(CCTexture2D tex) {
		m_Textures.values().remove(tex);
	}

	public void removeAllTextures() {
		m_Textures.clear();
	}
}
