/*
 * Three callbacks without arguments, named first, second and third profile actions.
 */
package net.talvivo.showfa.customview;

public interface ProfileActionListener {

	public abstract void onProfileFirst();

	public abstract void onProfileSecond();

	public abstract void onProfileThird();

}
