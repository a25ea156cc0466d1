package parsec.appexpert;

final class UpdateTimerThread extends Thread {
    final FloatingViewNew owner;

    UpdateTimerThread(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void run() {
        this.owner.recordSeconds = 0;
        this.owner.updateRecordTime(this.owner.recordSeconds);
        // The limit check runs before each sleep. The count therefore reaches 61 and is shown
        // once, then is clamped to 60 and recording stops.
        while (this.owner.recording) {
            try {
                if (this.owner.recordSeconds > 60) {
                    this.owner.recordSeconds = 60;
                    this.owner.stopRecording();
                    this.owner.recording = false;
                }
                sleep(1000);
                // Checked again after the sleep, so a stop during the wait does not add a second.
                if (this.owner.recording) {
                    FloatingViewNew floatingViewNew = this.owner;
                    floatingViewNew.recordSeconds++;
                    this.owner.updateRecordTime(this.owner.recordSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
