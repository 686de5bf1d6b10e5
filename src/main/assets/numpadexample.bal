{"views": [
 {"name": "pad", "left": 20, "top": 20, "width": 200, "height": 60, "custom": {"BackgroundColor": "#FFE0B2",
  "DecimalButton": true, "Hint": "Quantita", "AnimationDuration": 200}}
]}
