// Stand-in for the cocos2d-android engine, which no registry serves: a texture is the image it was
// made from, with its size. Nothing is uploaded or drawn.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private Bitmap m_Bitmap;

	public void initWithImage(Bitmap image) {
		m_Bitmap = image;
	}

	public int getWidth() {
		return m_Bitmap.getWidth();
	}

	public int getHeight() {
		return m_Bitmap.getHeight();
	}

	public CGSize getContentSize() {
		return CGSize.make(getWidth(), getHeight());
	}

	public Bitmap getBitmap() {
		return m_Bitmap;
	}
}
