/*
 * Counts recording seconds on a background thread for FloatingViewNew. It reports 0 at start, then
 * the new count after each one-second sleep, and runs while the owner's recordStopped flag is
 * true. Once the count passes 60, it is clamped to 60, recording is stopped and the flag is
 * cleared to end the loop.
 */
package parsec.appexpert;

final class UpdateTimerThread extends Thread {
    final FloatingViewNew owner;

    UpdateTimerThread(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void run() {
        this.owner.recordSeconds = 0;
        this.owner.sendDuration(this.owner.recordSeconds);
        while (this.owner.recordStopped) {
            try {
                if (this.owner.recordSeconds > 60) {
                    this.owner.recordSeconds = 60;
                    this.owner.stopRecord();
                    this.owner.recordStopped = false;
                }
                sleep(1000);
                if (this.owner.recordStopped) {
                    FloatingViewNew floatingViewNew = this.owner;
                    floatingViewNew.recordSeconds++;
                    this.owner.sendDuration(this.owner.recordSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
