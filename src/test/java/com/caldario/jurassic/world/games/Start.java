package com.caldario.jurassic.world.games;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/**
 * The start: launches DinoRush in its host as Android would, lets 3 s of game time pass and prints
 * the running scene, each layer with the images and text it shows. Run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends Game {
	@Test
	public void run() {
		launch();
		idle(3);
		print(CCDirector.sharedDirector().getRunningScene(), "");
	}

	private static void print(CCNode node, String indent) {
		if (!node.getVisible() || node.getOpacity() == 0)
			return;
		if (node instanceof CCLabel)
			System.out.println(indent + "text \"" + ((CCLabel) node).getString() + "\"");
		else if (node instanceof CCSprite)
			System.out.println(indent + "image " + image(((CCSprite) node).getTexture()));
		else if (node instanceof CCLabelAtlas)
			System.out.println(indent + "digits \"" + ((CCLabelAtlas) node).getString() + "\"");
		else
			System.out.println(indent + node.getClass().getSimpleName());
		for (CCNode child : node.getChildren())
			print(child, indent + "  ");
	}
}
