/*
 * Runnable that restarts the QQ login through the owning listener's activity, reusing that
 * listener's scope with a new QqLoginListener.
 */
package net.talvivo.showfa.activity;

final class QqReloginRunnable implements Runnable {
	final QqUserInfoListener owner;
	
	QqReloginRunnable(QqUserInfoListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		this.owner.activity.tencent.login(this.owner.activity, this.owner.scope, new QqLoginListener(this.owner.activity));
	}
}
