package com.gallenix.motor.math;

public class AverageNumber {
    private long           n;
    private int            count;
    private int            sampleSize;
    private long           average;
    private boolean        insufficient;


    public AverageNumber(int sampleSize, long... data) {
        this.sampleSize = sampleSize;
        average = 0;
        insufficient = true;
        reset();
        for (long d : data){
            addNumber(d);
        }
    }

    private void reset() {
        n = 0;
        count = 0;
    }

    public void addNumber(long d){
        // A block closes only on the add after the sampleSize-th value. With size 3, adding 2, 4,
        // 6, 8 stores 12/3=4 and starts a new block holding 8.
        if (count >= sampleSize){
            average = n / count;
            insufficient = false;
            reset();
        }
        n += d;
        count++;
    }

    public long getAverage(){

        // Before any block closes, this is the truncated mean so far (0 with no numbers) and is
        // marked "(?)". After that it is the last closed block's mean.
        return insufficient && count > 0 ? n/count : average;
    }

    @Override
    public String toString(){
        String answer = ""+getAverage();
        if(insufficient){
            answer+="(?)";
        }
        return answer;
    }

}
